package com.example.acr;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}
        public static int explosion = 0x7f02001c;
    }

    public static final class array {
        private array() {}
        public static int allures = 0x7f030000;
        public static int allures_simplifie = 0x7f030001;
    }

    public static final class color {
        private color() {}
        public static int blanc = 0x7f060021;
        public static int gris_champ = 0x7f06005e;
        public static int noir = 0x7f06039a;
        public static int rouge_acr = 0x7f0603a7;
    }

    public static final class drawable {
        private drawable() {}
        public static int bouton_arrondi = 0x7f08007a;
        public static int bouton_rouge = 0x7f08007b;
        public static int edittext_border = 0x7f080089;
        public static int ic_launcher_background = 0x7f080096;
        public static int ic_launcher_foreground = 0x7f080097;
        public static int logo_acr = 0x7f0800a1;
        public static int logo_acr2 = 0x7f0800a2;
        public static int toast_background = 0x7f0800ed;
    }

    public static final class id {
        private id() {}
        public static int btnAjouterExercice = 0x7f090069;
        public static int btnCalculIntensite = 0x7f09006a;
        public static int btnCalculSimple = 0x7f09006b;
        public static int btnCalculer = 0x7f09006c;
        public static int btnCalculerExercice = 0x7f09006d;
        public static int btnChronometre = 0x7f09006e;
        public static int btnContinuer = 0x7f09006f;
        public static int btnCreationSeance = 0x7f090070;
        public static int btnHistoriqueSeances = 0x7f090071;
        public static int btnNouvelleSeance = 0x7f090072;
        public static int btnReset = 0x7f090073;
        public static int btnRetour = 0x7f090074;
        public static int btnSauvegarder = 0x7f090075;
        public static int btnStartStop = 0x7f090076;
        public static int btnSupprimerExercice = 0x7f090077;
        public static int btnTour = 0x7f090078;
        public static int containerExercices = 0x7f090094;
        public static int containerExercicesListe = 0x7f090095;
        public static int editNom = 0x7f0900c4;
        public static int editPrenom = 0x7f0900c5;
        public static int inputDistance = 0x7f0900ff;
        public static int inputIntensite = 0x7f090100;
        public static int inputNomExercice = 0x7f090101;
        public static int inputNomSeance = 0x7f090102;
        public static int inputSeries = 0x7f090103;
        public static int inputTemps = 0x7f090104;
        public static int inputVMA = 0x7f090105;
        public static int inputVitesse = 0x7f090106;
        public static int mainLayout = 0x7f090118;
        public static int mainScrollView = 0x7f090119;
        public static int recyclerViewSeances = 0x7f090194;
        public static int resultat = 0x7f090196;
        public static int spinnerAllure = 0x7f0901c7;
        public static int textDate = 0x7f0901ee;
        public static int textDescription = 0x7f0901ef;
        public static int textDetails = 0x7f0901f0;
        public static int textEmpty = 0x7f0901f1;
        public static int textExercicesCount = 0x7f0901f3;
        public static int textNom = 0x7f0901f4;
        public static int textNomSeance = 0x7f0901f5;
        public static int textResultatExercice = 0x7f0901f6;
        public static int textResume = 0x7f0901f7;
        public static int textTemps = 0x7f0901fb;
        public static int textTours = 0x7f0901fd;
        public static int textWelcome = 0x7f0901fe;
        public static int toast_text = 0x7f09020c;
    }

    public static final class layout {
        private layout() {}
        public static int activity_calcul_intensite = 0x7f0c001c;
        public static int activity_calcul_simple = 0x7f0c001d;
        public static int activity_chronometre = 0x7f0c001e;
        public static int activity_creation_seance = 0x7f0c001f;
        public static int activity_historique_seances = 0x7f0c0020;
        public static int activity_liste_seances = 0x7f0c0021;
        public static int activity_main_menu = 0x7f0c0022;
        public static int activity_premiere_connexion = 0x7f0c0023;
        public static int activity_visualisation_seance = 0x7f0c0024;
        public static int item_exercice_form = 0x7f0c0037;
        public static int item_exercice_liste = 0x7f0c0038;
        public static int item_seance_historique = 0x7f0c0039;
        public static int spinner_dropdown_item = 0x7f0c0078;
        public static int spinner_item = 0x7f0c0079;
        public static int toast_custom = 0x7f0c007b;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_foreground = 0x7f0e0001;
        public static int ic_launcher_round = 0x7f0e0002;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f10001c;
        public static int fill_all_fields = 0x7f100033;
        public static int invalid_allure = 0x7f100036;
        public static int single_result = 0x7f1000ae;
        public static int time_format = 0x7f1000b0;
        public static int zone_result = 0x7f1000b1;
    }

    public static final class style {
        private style() {}
        public static int AppTheme = 0x7f11000b;
        public static int Base_Theme_ACR = 0x7f11004b;
        public static int MenuButton = 0x7f11013b;
        public static int Theme_ACR = 0x7f110252;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;
    }
}
